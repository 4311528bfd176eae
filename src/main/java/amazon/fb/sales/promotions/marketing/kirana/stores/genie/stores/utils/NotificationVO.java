/*
 * Mutable holder filled through setters; iconUrl, action and actionDestination can be written but
 * have no getters, so only the title and message can be read back.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils;

/**
 * What a push message carries; NotificationUtils shows the title and the message.
 */
public class NotificationVO {
    /**
     * Title and message stay null until their setters run.
     */
    private String title;
    private String message;
    private String iconUrl;
    private String action;
    private String actionDestination;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionDestination(String actionDestination) {
        this.actionDestination = actionDestination;
    }
}
