/*
 * Carries one staff member's record as eleven string fields with plain getters and setters, and
 * does no checking or conversion. StaffFeedAdapter reads the name, job title, image and gender of
 * each entry to build its rows.
 */
package com.velsaro.alqada.alqada;

public class StaffFeed {

    private String staffId;
    private String staffName;
    private String staffWorkPlace;
    private String staffClass;
    private String staffGender;
    private String staffCertificate;
    private String staffSpecialities;
    private String staffLessons;
    private String staffJobTitle;
    private String staffCommencement;
    private String staffImage;

    //constructor
    public StaffFeed(){

    }
    /**
     * Arguments are stored in the order given with no checks; the image argument is compared as a
     * full URL string by StaffFeedAdapter, and null is kept as is.
     */
    public StaffFeed(String staffId,String staffName,String staffWorkPlace,String staffClass,String staffGender,
                     String staffCertificate,String staffSpecialities,String staffLessons,String staffJobTitle,
                     String staffCommencement,String staffImage){

        this.staffId = staffId;
        this.staffName = staffName;
        this.staffWorkPlace = staffWorkPlace;
        this.staffClass = staffClass;
        this.staffGender = staffGender;
        this.staffCertificate = staffCertificate;
        this.staffSpecialities = staffSpecialities;
        this.staffLessons = staffLessons;
        this.staffJobTitle = staffJobTitle;
        this.staffCommencement = staffCommencement;
        this.staffImage = staffImage;
    }
    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffWorkPlace() {
        return staffWorkPlace;
    }

    public void setStaffWorkPlace(String staffWorkPlace) {
        this.staffWorkPlace = staffWorkPlace;
    }

    public String getStaffClass() {
        return staffClass;
    }

    public void setStaffClass(String staffClass) {
        this.staffClass = staffClass;
    }

    public String getStaffGender() {
        return staffGender;
    }

    public void setStaffGender(String staffGender) {
        this.staffGender = staffGender;
    }

    public String getStaffCertificate() {
        return staffCertificate;
    }

    public void setStaffCertificate(String staffCertificate) {
        this.staffCertificate = staffCertificate;
    }

    public String getStaffSpecialities() {
        return staffSpecialities;
    }

    public void setStaffSpecialities(String staffSpecialities) {
        this.staffSpecialities = staffSpecialities;
    }

    public String getStaffLessons() {
        return staffLessons;
    }

    public void setStaffLessons(String staffLessons) {
        this.staffLessons = staffLessons;
    }

    public String getStaffJobTitle() {
        return staffJobTitle;
    }

    public void setStaffJobTitle(String staffJobTitle) {
        this.staffJobTitle = staffJobTitle;
    }

    public String getStaffCommencement() {
        return staffCommencement;
    }

    public void setStaffCommencement(String staffCommencement) {
        this.staffCommencement = staffCommencement;
    }

    public String getStaffImage() {
        return staffImage;
    }

    public void setStaffImage(String staffImage) {
        this.staffImage = staffImage;
    }
}
