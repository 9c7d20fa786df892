package com.elredor.vaccines.entity;

/**
 * Named by ApiService; no screen reads it.
 */
public class UserInfoentity {
}
