package com.nordenor.evelity.data.provider.location

private const val DEFAULT_API_KEY = "emulator"
private const val LOG_ERROR_CODE_KEY = "code"
private const val LOG_ERROR_MESSAGE_KEY = "message"
private const val LOG_STATUS_CODE_KEY = "status_code"
