// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the result of a command (register, set-alias...); obfuscated accessors kept beside the named ones.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private List<String> commandArguments = new ArrayList<String>();
    private long resultCode;
    private String reason;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** Command. */
    public String a() {
        return command;
    }

    /** Command arguments. */
    public List<String> b() {
        return commandArguments;
    }

    /** Result code. */
    public long c() {
        return resultCode;
    }

    /** Reason. */
    public String d() {
        return reason;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}, args={" + commandArguments + "}";
    }
}
