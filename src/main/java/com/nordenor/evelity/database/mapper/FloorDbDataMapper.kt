/*
 * Converts floor rows joined with their localization into domain Floor objects by copying id,
 * label, description, level and site id. The list overload maps each element through the
 * single-entity overload.
 */
package com.nordenor.evelity.database.mapper

import com.nordenor.evelity.database.entity.FloorWithLocalizationDbEntity
import com.nordenor.evelity.domain.model.Floor

class FloorDbDataMapper {
    fun transform(floorDbEntities : List<FloorWithLocalizationDbEntity>) : List<Floor>{
        return floorDbEntities.map { floorDbEntity ->
            transform(floorDbEntity)
        }
    }

    fun transform(floorDbEntity : FloorWithLocalizationDbEntity) : Floor{
        return Floor(
            id = floorDbEntity.id,
            label = floorDbEntity.label,
            description = floorDbEntity.description,
            level = floorDbEntity.level,
            siteId = floorDbEntity.siteId
        )
    }
}
