/*
 * Holds one installment's name, date and status strings, set through the three-argument
 * constructor or the setters. InstallmentFeedAdapter shows the name and date as text and picks the
 * status icon by comparing the status string to fixed values, so the status must match one of
 * those exactly.
 */
package com.velsaro.alqada.alqada;

public class InstallmentFeed {
    private String installmentName, installmentDate, installmentStatus;

    public InstallmentFeed() {
    }

    public InstallmentFeed(String installmentName, String installmentDate, String installmentStatus) {
        this.installmentName = installmentName;
        this.installmentDate = installmentDate;
        this.installmentStatus = installmentStatus;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getInstallmentDate() {
        return installmentDate;
    }

    public void setInstallmentDate(String installmentDate) {
        this.installmentDate = installmentDate;
    }

    public String getInstallmentStatus() {
        return installmentStatus;
    }

    public void setInstallmentStatus(String installmentStatus) {
        this.installmentStatus = installmentStatus;
    }
}
