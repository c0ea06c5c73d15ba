package com.example.jlzg.modle.entiy;

/**
 * EventBus payload for the real-time list: a search keyword, or "EVENTBUSACTION" after filtering.
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
