package com.callevo.valve.entity;

/** A reply whose data is a string: a comma list, a phone number or "32" (held for review). */
public class BaseBean extends ReplyBean<String> {
}
