-- Stand-in data: the site database of the place "musee_des_arts" (uuid ...0002, POINTR, site 2 "site-musee-1"),
-- served by BackendServer at api/places/<uuid>/database: it runs this file on a new SQLite file.
-- BackendServer runs schema.sql (Room's schema and the routing tables) first; the routing graph's edges
-- (edge type = a Routing code: 0 NORMAL, 1 STAIRS, 4 ELEVATOR; directed, one row per direction).
-- A smaller place: two levels joined by stairs and an elevator.

INSERT INTO locale (code) VALUES ('fr-FR'), ('en-US');

INSERT INTO site_bounds (id, bottomLeftLatitude, bottomLeftLongitude, bottomRightLatitude, bottomRightLongitude, topLeftLatitude, topLeftLongitude, siteId) VALUES
 (1, 45.7596, 4.8345, 45.7596, 4.8356, 45.7604, 4.8345, 2);

INSERT INTO floors (id, altitudeMax, altitudeMin, level, siteId, uuid) VALUES
 (1, 5, 0, 0, 2, 'floor-musee-0'),
 (2, 10, 5, 1, 2, 'floor-musee-1');
INSERT INTO floors_localization (locale, uuid, label, description) VALUES
 ('fr-FR', 'floor-musee-0', 'Rez-de-chaussée', 'Accueil et vestiaire'),
 ('en-US', 'floor-musee-0', 'Ground floor', 'Reception and cloakroom'),
 ('fr-FR', 'floor-musee-1', 'Premier étage', 'Salles d''exposition'),
 ('en-US', 'floor-musee-1', 'First floor', 'Exhibition rooms');

-- Level 0: 1 entrance, 2 reception, 3 stairs foot, 4 elevator. Level 1: 11 stairs top, 12 elevator, 13 painting room.
INSERT INTO node (id, latitude, longitude, level, siteId, uuid, shouldNotMergeNodeWhenInStraightLine) VALUES
 (1, 45.75980, 4.83480, 0, 2, 'node-musee-01', 0),
 (2, 45.76000, 4.83480, 0, 2, 'node-musee-02', 0),
 (3, 45.76000, 4.83510, 0, 2, 'node-musee-03', 1),
 (4, 45.75980, 4.83470, 0, 2, 'node-musee-04', 1),
 (11, 45.76000, 4.83515, 1, 2, 'node-musee-11', 1),
 (12, 45.75980, 4.83470, 1, 2, 'node-musee-12', 1),
 (13, 45.76020, 4.83530, 1, 2, 'node-musee-13', 0);
INSERT INTO node_localized (locale, uuid, environment) VALUES
 ('fr-FR', 'node-musee-01', 'Entrée du musée'), ('en-US', 'node-musee-01', 'Museum entrance'),
 ('fr-FR', 'node-musee-02', 'Banque d''accueil'), ('en-US', 'node-musee-02', 'Reception desk'),
 ('fr-FR', 'node-musee-03', 'Pied de l''escalier d''honneur'), ('en-US', 'node-musee-03', 'Foot of the main staircase'),
 ('fr-FR', 'node-musee-04', 'Ascenseur'), ('en-US', 'node-musee-04', 'Elevator'),
 ('fr-FR', 'node-musee-11', 'Palier du premier étage'), ('en-US', 'node-musee-11', 'First floor landing'),
 ('fr-FR', 'node-musee-12', 'Sortie de l''ascenseur'), ('en-US', 'node-musee-12', 'Elevator exit'),
 ('fr-FR', 'node-musee-13', 'Salle des peintures'), ('en-US', 'node-musee-13', 'Painting room');

INSERT INTO edges (startNodeId, endNodeId, type) VALUES
 (1, 2, 0), (2, 1, 0),
 (2, 3, 0), (3, 2, 0),
 (1, 4, 0), (4, 1, 0),
 (3, 11, 1), (11, 3, 1),
 (4, 12, 4), (12, 4, 4),
 (11, 13, 0), (13, 11, 0),
 (12, 13, 0), (13, 12, 0);
INSERT INTO node_pors (nodeId, type, count) VALUES
 (3, 'HANDRAIL', 1),
 (11, 'HANDRAIL', 1);

INSERT INTO poi_category (uuid) VALUES ('ACCES'), ('SERVI'), ('EXPO');
INSERT INTO poi_category_localized (locale, uuid, name) VALUES
 ('fr-FR', 'ACCES', 'Accès'), ('en-US', 'ACCES', 'Access'),
 ('fr-FR', 'SERVI', 'Services'), ('en-US', 'SERVI', 'Services'),
 ('fr-FR', 'EXPO', 'Expositions'), ('en-US', 'EXPO', 'Exhibitions');

INSERT INTO poi (id, helpPoint, nodeId, siteId, uuid, uuidParent, defaultPoi, categoryUuid, trouble, troubleStart, troubleEnd) VALUES
 (1, 0, 1, 2, 'poi-musee-entree', NULL, 1, 'ACCES', '', NULL, NULL),
 (2, 1, 2, 2, 'poi-musee-accueil', NULL, 0, 'SERVI', '', NULL, NULL),
 (3, 0, 13, 2, 'poi-musee-peintures', NULL, 0, 'EXPO', '', NULL, NULL),
 (4, 0, 12, 2, 'poi-musee-sculptures', NULL, 0, 'EXPO', 'closed', 1700000000, 2100000000);
INSERT INTO poi_localized (locale, uuid, label, description) VALUES
 ('fr-FR', 'poi-musee-entree', 'Entrée', 'Entrée place des Arts'),
 ('en-US', 'poi-musee-entree', 'Entrance', 'Entrance on the Arts square'),
 ('fr-FR', 'poi-musee-accueil', 'Accueil', 'Billets et audioguides'),
 ('en-US', 'poi-musee-accueil', 'Reception', 'Tickets and audio guides'),
 ('fr-FR', 'poi-musee-peintures', 'Salle des peintures', 'Peintures du XIXe siècle'),
 ('en-US', 'poi-musee-peintures', 'Painting room', 'Nineteenth-century paintings'),
 ('fr-FR', 'poi-musee-sculptures', 'Galerie des sculptures', 'Fermée pour réaménagement'),
 ('en-US', 'poi-musee-sculptures', 'Sculpture gallery', 'Closed for refitting');

INSERT INTO tour (id, site_uuid, uuid) VALUES (1, 'site-musee-1', 'tour-musee-essentiel');
INSERT INTO tour_localized (locale, tour_uuid, name) VALUES
 ('fr-FR', 'tour-musee-essentiel', 'L''essentiel du musée'),
 ('en-US', 'tour-musee-essentiel', 'Museum highlights');
INSERT INTO tour_poi (reading_order, tour_uuid, poi_uuid) VALUES
 (1, 'tour-musee-essentiel', 'poi-musee-entree'),
 (2, 'tour-musee-essentiel', 'poi-musee-accueil'),
 (3, 'tour-musee-essentiel', 'poi-musee-peintures');

INSERT INTO geolocated_content (id, audio_file_url, image_file_url, poi_uuid, uuid, readingOrder) VALUES
 (1, 'files/content_audio.wav', 'files/content_image.png', 'poi-musee-peintures', 'content-musee-peintures', 1);
INSERT INTO geolocated_content_localization (locale, geolocated_content_uuid, name, description) VALUES
 ('fr-FR', 'content-musee-peintures', 'La salle des peintures', 'Présentation des œuvres de la salle.'),
 ('en-US', 'content-musee-peintures', 'The painting room', 'An introduction to the works in the room.');
