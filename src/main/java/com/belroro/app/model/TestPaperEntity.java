package com.belroro.app.model;

/**
 * One test question. answer holds the options joined with "\n". choice is the picked option
 * (0-4), -1 while unanswered.
 */
public class TestPaperEntity {
    private String id;
    private String title;
    private String answer;
    public int choice = -1;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
