package com.welleno.xiewen.chat.doman;

import java.io.Serializable;

/**
 * A chat contact: its chat user name, nickname and the index letter of its name.
 */
public class UserHx implements Serializable {
    private String username;
    private String nick;
    private String header;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
