package com.megvii.license;

/**
 * 与服务端通信需要的license管理器接口类。每个需要加密的模块下都应该有一个实现该接口的类。
 */
public interface LicenseManager {
    /**
     * 该标记用于与服务端通信时作为每个license的键名。
     * 该方法的返回值不能与其他LicenseManager的实现类中的该方法的返回值相同。
     * @return 当前license管理器的标记
     */
    String getKey();

    /**
     * 生成通信所需要的license信息
     * @return 证书信息
     */
    String getLicense(String uuid);

    /**
     * 处理license文件信息获得license过期时间
     * @return license过期时间
     */
    long parseExpiry(String license);
}
