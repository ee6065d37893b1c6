/*
 * Pairs one question with its answer. Both are set only by the constructor and have no setters.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A privacy question with its chosen answer. */
public class PrivacySettingsBean {
    private String question, answer;

    public PrivacySettingsBean(String question, String answer) {
        this.question = question; this.answer = answer;
    }

    public String getQuestion() { return question; }
    public String getAnswer() { return answer; }
}
