/*
 * Holds an exam's title, date and description strings for ExamFeedAdapter rows. DegreesFragment
 * reuses it for grades, storing lesson, exam and degree in those three fields.
 */
package com.velsaro.alqada.alqada;

public class ExamFeed {
    private String examTitle;
    private String examDate;
    private String examDescription;

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getExamDescription() {
        return examDescription;
    }

    public void setExamDescription(String examDescription) {
        this.examDescription = examDescription;
    }
}
