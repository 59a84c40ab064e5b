// Stand-in for the Udesk customer-service chat SDK's message bean.
package udesk.core.model;

public class MessageInfo {

    private String msgContent;
    private String createdTime;

    public String getMsgContent() {
        return msgContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
