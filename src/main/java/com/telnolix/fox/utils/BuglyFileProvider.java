package com.telnolix.fox.utils;

/**
 * Bugly 升级组件使用的 FileProvider
 */
public class BuglyFileProvider extends com.tencent.bugly.beta.utils.BuglyFileProvider{
}
