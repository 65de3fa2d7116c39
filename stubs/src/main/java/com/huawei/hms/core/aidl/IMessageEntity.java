// Stand-in for the Huawei HMS push SDK (com.huawei.hms): the marker of the entities sent to HMS Core.
package com.huawei.hms.core.aidl;

public interface IMessageEntity {
}
