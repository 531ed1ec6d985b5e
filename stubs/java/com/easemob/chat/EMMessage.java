// Plain stand-in for the Easemob chat cloud (a vendor SDK, not served): a text message between two
// chat users.
package com.easemob.chat;

public class EMMessage {
    String from;
    final String to;
    private final String text;
    long msgTime;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    /**
     * A message to the given user; the sender and the time are set when it is sent.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(content, to);
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
