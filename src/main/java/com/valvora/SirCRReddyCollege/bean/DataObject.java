package com.valvora.SirCRReddyCollege.bean;

/** A filter list item. */
public class DataObject {
}
