/*
 * Response for a logistics page holding the receiver address, a notice, and a logistic section
 * that pairs a carrier picker with a tracking-number field. Each nested class extends BaseRsp, and
 * each field starts as an empty string, list or instance.
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp

class LogisticPage : BaseRsp() {

    var address: Address = Address()
    var logistic: Logistic = Logistic()
    var notice: String = ""

    class Address: BaseRsp() {
        var receiver_name: String = ""
        /**
         * hp is a String here, unlike the Long hp in DeliveryInfoResp.
         */
        var hp: String = ""
        var full_address: String = ""
    }

    class Logistic: BaseRsp() {
        var logistic_id: LogisticId = LogisticId()
        var logistic_track_no: LogisticTrackNo = LogisticTrackNo()

        class LogisticId : BaseRsp() {
            var title: String = ""
            var placeholder: String = ""
            var data: Data = Data()

            class Data : BaseRsp() {
                // letter groups carriers under header strings, each with id, name and first
                // letter, while frequent lists carriers by id and name only.
                var letter: List<Letter> = mutableListOf()
                var frequent: List<Frequent> = mutableListOf()

                class Letter : BaseRsp() {
                    var header: String = ""
                    var body: List<Body> = mutableListOf()

                    class Body : BaseRsp() {
                        var logistic_id: String = ""
                        var logistic_name: String = ""
                        var first_letter: String = ""
                    }
                }

                class Frequent : BaseRsp() {
                    var logistic_id: String = ""
                    var logistic_name: String = ""
                }
            }
        }

        class LogisticTrackNo : BaseRsp() {
            var title: String = ""
            var placeholder: String = ""
        }
    }
}
