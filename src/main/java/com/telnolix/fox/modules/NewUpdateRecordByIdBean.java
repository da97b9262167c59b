package com.telnolix.fox.modules;

/**
 * Answer of the record update. Nothing of it is read: any answer counts as done, so the class
 * carries no fields.
 */
public class NewUpdateRecordByIdBean {
}
