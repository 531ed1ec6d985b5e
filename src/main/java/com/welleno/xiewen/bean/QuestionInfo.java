/*
 * Holds one question and its answer as two strings, with plain getters and setters.
 */
package com.welleno.xiewen.bean;

public class QuestionInfo {
    private String title;
    private String answer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
