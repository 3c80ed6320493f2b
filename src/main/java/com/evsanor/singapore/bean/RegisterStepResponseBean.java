package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The answer of a registration step (registerStep1, verifyRegisterCode, registerWithEmail):
 * response_data idx 1 means the step passed.
 */
public class RegisterStepResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ResponseData response_data;

    public ResponseData getResponse_data() {
        return response_data;
    }

    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;
        private int idx;
        private String msg;

        public int getIdx() {
            return idx;
        }

        public String getMsg() {
            return msg;
        }
    }
}
