package com.valvora.SirCRReddyCollege.bean;

/** A card of the book store landing page. */
public class FirstCardBean {
}
