// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): a message as the push service hands it over; obfuscated accessors kept beside the named ones.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String title;
    private String description;
    private String alias;
    private String topic;
    private String category;
    private Map<String, String> extra = new HashMap<String, String>();

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /** Content. */
    public String a() {
        return content;
    }

    /** Extra. */
    public Map<String, String> i() {
        return extra;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},title={" + title + "},extra={" + extra + "}";
    }
}
