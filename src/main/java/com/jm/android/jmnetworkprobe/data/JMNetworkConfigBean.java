package com.jm.android.jmnetworkprobe.data;

import java.util.List;

/**
 * The probe configuration the server answers networkconf with: a result code and the case to run,
 * whose cases name the resources to fetch.
 */
public class JMNetworkConfigBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int case_id;
        private List<CasesBean> cases;

        public int getCase_id() {
            return case_id;
        }

        public void setCase_id(int case_id) {
            this.case_id = case_id;
        }

        public List<CasesBean> getCases() {
            return cases;
        }

        public void setCases(List<CasesBean> cases) {
            this.cases = cases;
        }

        public static class CasesBean {
            private String resource_type;
            private String resource_url;
            private String is_https;

            public String getResource_type() {
                return resource_type;
            }

            public void setResource_type(String resource_type) {
                this.resource_type = resource_type;
            }

            public String getResource_url() {
                return resource_url;
            }

            public void setResource_url(String resource_url) {
                this.resource_url = resource_url;
            }

            public String getIs_https() {
                return is_https;
            }

            public void setIs_https(String is_https) {
                this.is_https = is_https;
            }
        }
    }
}
