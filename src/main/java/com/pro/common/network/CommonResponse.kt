package com.pro.common.network

/** The data of a response whose content is not read. */
class CommonResponse
