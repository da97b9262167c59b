package com.telnolix.fox.modules;

/**
 * Answer of the consumable check after a scan. messages is the result code (200 valid, 500, 504,
 * 403, 506, 507, 508 the refusals); data is the consumable number on 200 and the time of first use
 * in milliseconds, as text, on 506.
 */
public class DMQValidationDTO {

    private int messages;
    private String data;

    public int getMessages() {
        return messages;
    }

    public String getData() {
        return data;
    }
}
