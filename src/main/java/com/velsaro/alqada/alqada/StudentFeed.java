/*
 * Holds one student's name, stage, group, image and id as strings, each null until set; no setter
 * checks its input.
 */
package com.velsaro.alqada.alqada;

public class StudentFeed {
    private String studentName;
    private String studentStage;
    private String studentGroup;
    private String studentImage;
    private String studentId;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentStage() {
        return studentStage;
    }

    public void setStudentStage(String studentStage) {
        this.studentStage = studentStage;
    }

    public String getStudentGroup() {
        return studentGroup;
    }

    public void setStudentGroup(String studentGroup) {
        this.studentGroup = studentGroup;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
