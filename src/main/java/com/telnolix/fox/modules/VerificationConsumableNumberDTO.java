package com.telnolix.fox.modules;

/**
 * Answer of the consumable check in the work screen. Unlike DMQValidationDTO, messages is the text
 * shown to the user when success is false.
 */
public class VerificationConsumableNumberDTO {

    private boolean success;
    private String messages;

    public boolean isSuccess() {
        return success;
    }

    public String getMessages() {
        return messages;
    }
}
