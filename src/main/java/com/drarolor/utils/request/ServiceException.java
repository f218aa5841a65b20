package com.drarolor.utils.request;

/**
 * Exception occurred while processing requests.
 */
@SuppressWarnings("serial")
public class ServiceException extends Exception {

}
