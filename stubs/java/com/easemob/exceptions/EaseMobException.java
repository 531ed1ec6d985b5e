// Plain stand-in for the Easemob chat cloud's SDK (a vendor jar, not served).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
