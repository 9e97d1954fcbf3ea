package com.bmb.statistic;

import android.content.Context;

/** Stand-in for the statistics SDK's record (an outside service): the values one upload carries. */
public class StatisticBuild {
    public String name;
    public ActionType action;
    public String remark;
    public int functionId;
    public int type;
    public String content;

    public static class Builder {
        private final StatisticBuild build = new StatisticBuild();

        public Builder(Context context) {
        }

        public Builder setName(String name) {
            build.name = name;
            return this;
        }

        public Builder setAction(ActionType action) {
            build.action = action;
            return this;
        }

        public Builder setRemark(String remark) {
            build.remark = remark;
            return this;
        }

        public Builder setFunctionId(int functionId) {
            build.functionId = functionId;
            return this;
        }

        public Builder setType(int type) {
            build.type = type;
            return this;
        }

        public Builder setContent(String content) {
            build.content = content;
            return this;
        }

        public StatisticBuild build() {
            return build;
        }
    }
}
