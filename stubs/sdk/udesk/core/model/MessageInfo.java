// Stand-in for the Udesk customer-service chat SDK's message bean.
package udesk.core.model;

public class MessageInfo {

    private String msgContent;
    private String createdTime;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
