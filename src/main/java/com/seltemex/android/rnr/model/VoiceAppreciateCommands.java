package com.seltemex.android.rnr.model;

/**
 * One line of the voice conversation: the text, who said it (id, a Constants.VoiceCommandsUser
 * value) and the request it answers (requestId, a Constants.VoiceCommandsRequest value). Both ids
 * are primitive so that the screens' == against Integer values compares values.
 */
public class VoiceAppreciateCommands {

    private String commands;
    private int id;
    private int requestId;

    public String getCommands() {
        return commands;
    }

    public void setCommands(String commands) {
        this.commands = commands;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
