package com.github.teltezo.app.bean;

/** A source's answer: the videos it lists. */
public class AbsXml {
    public Movie movie;
}
