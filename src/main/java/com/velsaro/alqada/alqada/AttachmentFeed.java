/*
 * Holds one attachment's title, lesson, date and link as strings, each null until set.
 * AttachmentFeedAdapter shows the first three in a row; the link is not shown there.
 */
package com.velsaro.alqada.alqada;

public class AttachmentFeed {
    /**
     * No setter checks its input, so a row shows each value exactly as it was set.
     */
    private String attachmentTitle;
    private String attachmentLesson;
    private String attachmentDate;
    private String attachmentLink;

    public String getAttachmentTitle() {
        return attachmentTitle;
    }

    public void setAttachmentTitle(String attachmentTitle) {
        this.attachmentTitle = attachmentTitle;
    }

    public String getAttachmentLesson() {
        return attachmentLesson;
    }

    public void setAttachmentLesson(String attachmentLesson) {
        this.attachmentLesson = attachmentLesson;
    }

    public String getAttachmentDate() {
        return attachmentDate;
    }

    public void setAttachmentDate(String attachmentDate) {
        this.attachmentDate = attachmentDate;
    }

    public String getAttachmentLink() {
        return attachmentLink;
    }

    public void setAttachmentLink(String attachmentLink) {
        this.attachmentLink = attachmentLink;
    }
}
