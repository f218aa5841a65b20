package com.drarolor.model;

/**
 * 基类
 */
public class BaseResponseModel {
}
