-- Stand-in data: the schema of every place's site database, run by BackendServer before the place's <uuid>.sql.
-- Room's for AppDatabase v20, copied from createAllTables of the generated AppDatabase_Impl (same text, with its
-- identity hash); edges and node_pors beside it are the routing graph JvmRouting reads (edge type = a Routing code;
-- directed, one row per direction).
CREATE TABLE IF NOT EXISTS `geolocated_content` (`id` INTEGER NOT NULL, `audio_file_url` TEXT NOT NULL, `image_file_url` TEXT NOT NULL, `poi_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `readingOrder` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE UNIQUE INDEX IF NOT EXISTS `index_geolocated_content_uuid` ON `geolocated_content` (`uuid`);
CREATE TABLE IF NOT EXISTS `geolocated_content_localization` (`locale` TEXT NOT NULL, `geolocated_content_uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`locale`, `geolocated_content_uuid`), FOREIGN KEY(`geolocated_content_uuid`) REFERENCES `geolocated_content`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION );
CREATE TABLE IF NOT EXISTS `floors` (`id` INTEGER NOT NULL, `altitudeMax` INTEGER NOT NULL, `altitudeMin` INTEGER NOT NULL, `level` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `floors_localization` (`locale` TEXT NOT NULL, `uuid` TEXT NOT NULL, `label` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`uuid`, `locale`));
CREATE TABLE IF NOT EXISTS `node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `level` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `shouldNotMergeNodeWhenInStraightLine` INTEGER NOT NULL);
CREATE UNIQUE INDEX IF NOT EXISTS `index_node_uuid` ON `node` (`uuid`);
CREATE TABLE IF NOT EXISTS `node_localized` (`locale` TEXT NOT NULL, `uuid` TEXT NOT NULL, `environment` TEXT NOT NULL, PRIMARY KEY(`uuid`, `locale`), FOREIGN KEY(`uuid`) REFERENCES `node`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE );
CREATE TABLE IF NOT EXISTS `poi` (`id` INTEGER NOT NULL, `helpPoint` INTEGER NOT NULL, `nodeId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuidParent` TEXT, `defaultPoi` INTEGER NOT NULL, `categoryUuid` TEXT NOT NULL, `trouble` TEXT NOT NULL, `troubleStart` INTEGER, `troubleEnd` INTEGER, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `poi_localized` (`locale` TEXT NOT NULL, `uuid` TEXT NOT NULL, `label` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`locale`, `uuid`));
CREATE TABLE IF NOT EXISTS `poi_category` (`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`));
CREATE TABLE IF NOT EXISTS `poi_category_localized` (`locale` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`uuid`, `locale`));
CREATE TABLE IF NOT EXISTS `tour` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `site_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS `tour_localized` (`locale` TEXT NOT NULL, `tour_uuid` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`locale`));
CREATE TABLE IF NOT EXISTS `tour_poi` (`reading_order` INTEGER NOT NULL, `tour_uuid` TEXT NOT NULL, `poi_uuid` TEXT NOT NULL, PRIMARY KEY(`poi_uuid`, `tour_uuid`));
CREATE TABLE IF NOT EXISTS `locale` (`code` TEXT NOT NULL, PRIMARY KEY(`code`));
CREATE TABLE IF NOT EXISTS `site_bounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bottomLeftLatitude` REAL NOT NULL, `bottomLeftLongitude` REAL NOT NULL, `bottomRightLatitude` REAL NOT NULL, `bottomRightLongitude` REAL NOT NULL, `topLeftLatitude` REAL NOT NULL, `topLeftLongitude` REAL NOT NULL, `siteId` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f56d59a0ea155cb754701a98424fa794');
PRAGMA user_version = 20;
CREATE TABLE IF NOT EXISTS edges (startNodeId INTEGER NOT NULL, endNodeId INTEGER NOT NULL, type INTEGER NOT NULL, PRIMARY KEY(startNodeId, endNodeId));
CREATE TABLE IF NOT EXISTS node_pors (nodeId INTEGER NOT NULL, type TEXT NOT NULL, count INTEGER NOT NULL, PRIMARY KEY(nodeId, type));
