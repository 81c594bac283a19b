// Stand-in for the Firebase Cloud Messaging SDK's RemoteMessage (not served here): a received
// message with an optional notification part (title and body).
package com.google.firebase.messaging;

public final class RemoteMessage {
  private final Notification notification;

  // notification may be null: a data-only message.
  public RemoteMessage(Notification notification) {
    this.notification = notification;
  }

  public Notification getNotification() {
    return notification;
  }

  public static class Notification {
    private final String title;
    private final String body;

    public Notification(String title, String body) {
      this.title = title;
      this.body = body;
    }

    public String getTitle() {
      return title;
    }

    public String getBody() {
      return body;
    }
  }
}
