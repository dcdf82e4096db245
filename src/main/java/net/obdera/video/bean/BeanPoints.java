/*
 * Carries one points rule entry from JSON with an id, name, text and number;
 * PointsFormatter.formatPoints reads the name, text and num of each entry to build one line of its
 * text.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class BeanPoints {
    @SerializedName("rule_id")
    private String ruleId;
    @SerializedName("rule_name")
    private String ruleName;
    @SerializedName("text")
    private String text;
    @SerializedName("num")
    private int num;

    public int getNum() {
        return num;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getText() {
        return text;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
