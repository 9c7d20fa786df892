/*
 * Carries one message string, set once in the constructor and read back through getMsg.
 */
package com.elredor.vaccines.entity;

public class FirstEvent {

    private String mMsg;
    public FirstEvent(String msg) {

        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        return "FirstEvent{" +
            "mMsg='" + mMsg + '\'' +
            '}';
    }
}
