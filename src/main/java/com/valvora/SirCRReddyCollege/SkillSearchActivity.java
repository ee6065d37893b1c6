package com.valvora.SirCRReddyCollege;

/**
 * Skill courses for one search (extras skillsearchvalue and category_value, from
 * BookstoreUniversalSearch and SkillFilter); the screen is Skills_MainActivity's list limited to
 * that search.
 */
public class SkillSearchActivity extends Skills_MainActivity {
}
