package com.nordenor.evelity.onboarding.presentation.firstinstruction

private const val HEADING_STRAIGHT_THRESHOLD = 30.0
