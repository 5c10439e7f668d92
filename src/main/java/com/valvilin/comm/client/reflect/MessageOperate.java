/*
 * Single-method contract that takes a message string and returns a string result.
 */
package com.valvilin.comm.client.reflect;

public interface MessageOperate {
    String checkMessage(String message);
}
