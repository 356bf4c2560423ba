package com.cynerio.js.haian.api;

/**
 * 健康档案登录 (loginByIdnum). Not a gateway request: HomeFragment calls the health-record service
 * directly and reads its plain JSON answer into Rsp.
 */
public class GetArchivesPid {

    public static class Rsp {
        private boolean success;
        private String pid;
        private String errorMessage;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
