package com.nordenor.evelity.data.kmlgeneration
