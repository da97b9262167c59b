package cn.qqtheme.framework.entity;

/**
 * Stand-in for County of the AndroidPicker library (not served by any registry): a county or
 * district.
 */
public class County extends Area {
}
