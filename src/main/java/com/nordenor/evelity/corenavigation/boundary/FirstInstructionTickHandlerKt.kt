package com.nordenor.evelity.corenavigation.boundary
