-- Stand-in data: the site database of the place "gare_centrale" (uuid ...0001, POLESTAR, site 1 "site-gare-1"),
-- served by BackendServer at api/places/<uuid>/database: it runs this file on a new SQLite file.
-- BackendServer runs schema.sql (Room's schema and the routing tables) first; the routing graph's edges
-- (edge type = a Routing code: 0 NORMAL, 1 STAIRS, 3 ESCALATOR, 4 ELEVATOR; directed, one row per direction).
-- Two levels: 0 (entrance hall) and 1 (platforms, a floor without description); stairs are the shortest way up, then the escalator, then the
-- elevator. Trouble periods are in epoch seconds.

INSERT INTO locale (code) VALUES ('fr-FR'), ('en-US');

INSERT INTO site_bounds (id, bottomLeftLatitude, bottomLeftLongitude, bottomRightLatitude, bottomRightLongitude, topLeftLatitude, topLeftLongitude, siteId) VALUES
 (1, 48.8435, 2.3735, 48.8435, 2.3760, 48.8447, 2.3735, 1);

INSERT INTO floors (id, altitudeMax, altitudeMin, level, siteId, uuid) VALUES
 (1, 4, 0, 0, 1, 'floor-gare-0'),
 (2, 8, 4, 1, 1, 'floor-gare-1');
INSERT INTO floors_localization (locale, uuid, label, description) VALUES
 ('fr-FR', 'floor-gare-0', 'Rez-de-chaussée', 'Hall d''entrée et guichets'),
 ('en-US', 'floor-gare-0', 'Ground floor', 'Entrance hall and ticket offices'),
 ('fr-FR', 'floor-gare-1', 'Premier étage', ''),
 ('en-US', 'floor-gare-1', 'First floor', '');

-- Level 0: 1 entrance, 2 hall, 3 stairs foot, 4 escalator foot, 5 elevator, 6 help desk, 7 toilets.
-- Level 1: 11 stairs top, 12 escalator top, 13 elevator, 14 platform A, 15 cafe.
INSERT INTO node (id, latitude, longitude, level, siteId, uuid, shouldNotMergeNodeWhenInStraightLine) VALUES
 (1, 48.84400, 2.37400, 0, 1, 'node-gare-01', 0),
 (2, 48.84400, 2.37450, 0, 1, 'node-gare-02', 0),
 (3, 48.84400, 2.37500, 0, 1, 'node-gare-03', 1),
 (4, 48.84430, 2.37450, 0, 1, 'node-gare-04', 1),
 (5, 48.84360, 2.37390, 0, 1, 'node-gare-05', 1),
 (6, 48.84390, 2.37410, 0, 1, 'node-gare-06', 0),
 (7, 48.84380, 2.37460, 0, 1, 'node-gare-07', 0),
 (11, 48.84400, 2.37505, 1, 1, 'node-gare-11', 1),
 (12, 48.84420, 2.37480, 1, 1, 'node-gare-12', 1),
 (13, 48.84360, 2.37390, 1, 1, 'node-gare-13', 1),
 (14, 48.84400, 2.37540, 1, 1, 'node-gare-14', 0),
 (15, 48.84420, 2.37520, 1, 1, 'node-gare-15', 0);
INSERT INTO node_localized (locale, uuid, environment) VALUES
 ('fr-FR', 'node-gare-01', 'Vous êtes à l''entrée principale, le hall est devant vous'),
 ('en-US', 'node-gare-01', 'You are at the main entrance, the hall is ahead of you'),
 ('fr-FR', 'node-gare-02', 'Grand hall, les guichets sont sur votre gauche'),
 ('en-US', 'node-gare-02', 'Main hall, the ticket offices are on your left'),
 ('fr-FR', 'node-gare-03', 'Pied de l''escalier vers les quais'),
 ('en-US', 'node-gare-03', 'Foot of the stairs to the platforms'),
 ('fr-FR', 'node-gare-04', 'Pied de l''escalier mécanique montant'),
 ('en-US', 'node-gare-04', 'Foot of the up escalator'),
 ('fr-FR', 'node-gare-05', 'Ascenseur, porte face à vous'),
 ('en-US', 'node-gare-05', 'Elevator, door facing you'),
 ('fr-FR', 'node-gare-06', 'Point d''accueil, comptoir à droite'),
 ('en-US', 'node-gare-06', 'Help desk, counter on your right'),
 ('fr-FR', 'node-gare-07', 'Couloir des toilettes'),
 ('en-US', 'node-gare-07', 'Toilets corridor'),
 ('fr-FR', 'node-gare-11', 'Haut de l''escalier, niveau des quais'),
 ('en-US', 'node-gare-11', 'Top of the stairs, platform level'),
 ('fr-FR', 'node-gare-12', 'Sortie de l''escalier mécanique'),
 ('en-US', 'node-gare-12', 'Top of the escalator'),
 ('fr-FR', 'node-gare-13', 'Sortie de l''ascenseur, niveau des quais'),
 ('en-US', 'node-gare-13', 'Elevator exit, platform level'),
 ('fr-FR', 'node-gare-14', 'Quai A, bande d''éveil à la vigilance devant vous'),
 ('en-US', 'node-gare-14', 'Platform A, tactile warning strip ahead of you'),
 ('fr-FR', 'node-gare-15', 'Café de la gare, entrée sur votre droite'),
 ('en-US', 'node-gare-15', 'Station cafe, entrance on your right');

INSERT INTO edges (startNodeId, endNodeId, type) VALUES
 (1, 2, 0), (2, 1, 0),
 (2, 3, 0), (3, 2, 0),
 (2, 4, 0), (4, 2, 0),
 (1, 5, 0), (5, 1, 0),
 (1, 6, 0), (6, 1, 0),
 (2, 7, 0), (7, 2, 0),
 (3, 11, 1), (11, 3, 1),
 (4, 12, 3),
 (5, 13, 4), (13, 5, 4),
 (11, 14, 0), (14, 11, 0),
 (12, 15, 0), (15, 12, 0),
 (15, 14, 0), (14, 15, 0),
 (13, 14, 0), (14, 13, 0);
INSERT INTO node_pors (nodeId, type, count) VALUES
 (2, 'GUIDING_PATTERN', 1),
 (3, 'HANDRAIL', 2),
 (11, 'HANDRAIL', 2),
 (14, 'PLATFORM', 1),
 (14, 'BEV', 1);

INSERT INTO poi_category (uuid) VALUES ('ACCES'), ('QUAI'), ('SERVI'), ('COMMERCE');
INSERT INTO poi_category_localized (locale, uuid, name) VALUES
 ('fr-FR', 'ACCES', 'Accès'), ('en-US', 'ACCES', 'Access'),
 ('fr-FR', 'QUAI', 'Quais'), ('en-US', 'QUAI', 'Platforms'),
 ('fr-FR', 'SERVI', 'Services'), ('en-US', 'SERVI', 'Services'),
 ('fr-FR', 'COMMERCE', 'Commerces'), ('en-US', 'COMMERCE', 'Shops');

INSERT INTO poi (id, helpPoint, nodeId, siteId, uuid, uuidParent, defaultPoi, categoryUuid, trouble, troubleStart, troubleEnd) VALUES
 (1, 0, 1, 1, 'poi-gare-entree', NULL, 1, 'ACCES', '', NULL, NULL),
 (2, 1, 6, 1, 'poi-gare-accueil', NULL, 0, 'SERVI', '', NULL, NULL),
 (3, 0, 14, 1, 'poi-gare-quai-a', NULL, 0, 'QUAI', '', NULL, NULL),
 (4, 0, 15, 1, 'poi-gare-cafe', NULL, 0, 'COMMERCE', '', NULL, NULL),
 (5, 0, 7, 1, 'poi-gare-toilettes', NULL, 0, 'SERVI', 'closed', 1700000000, 2100000000),
 (6, 0, 2, 1, 'poi-gare-guichets', 'poi-gare-entree', 0, 'SERVI', '', NULL, NULL);
INSERT INTO poi_localized (locale, uuid, label, description) VALUES
 ('fr-FR', 'poi-gare-entree', 'Entrée principale', 'Entrée côté parvis'),
 ('en-US', 'poi-gare-entree', 'Main entrance', 'Entrance on the forecourt side'),
 ('fr-FR', 'poi-gare-accueil', 'Point d''accueil', 'Agents présents de 6 h à 22 h'),
 ('en-US', 'poi-gare-accueil', 'Help desk', 'Staff present from 6 am to 10 pm'),
 ('fr-FR', 'poi-gare-quai-a', 'Quai A', 'Trains grandes lignes'),
 ('en-US', 'poi-gare-quai-a', 'Platform A', 'Main line trains'),
 ('fr-FR', 'poi-gare-cafe', 'Café de la gare', 'Boissons et sandwichs'),
 ('en-US', 'poi-gare-cafe', 'Station cafe', 'Drinks and sandwiches'),
 ('fr-FR', 'poi-gare-toilettes', 'Toilettes', 'Fermées pour travaux'),
 ('en-US', 'poi-gare-toilettes', 'Toilets', 'Closed for works'),
 ('fr-FR', 'poi-gare-guichets', 'Guichets', 'Vente de billets'),
 ('en-US', 'poi-gare-guichets', 'Ticket offices', 'Ticket sales');

INSERT INTO tour (id, site_uuid, uuid) VALUES (1, 'site-gare-1', 'tour-gare-decouverte');
INSERT INTO tour_localized (locale, tour_uuid, name) VALUES
 ('fr-FR', 'tour-gare-decouverte', 'Découverte de la gare'),
 ('en-US', 'tour-gare-decouverte', 'Discovering the station');
INSERT INTO tour_poi (reading_order, tour_uuid, poi_uuid) VALUES
 (1, 'tour-gare-decouverte', 'poi-gare-entree'),
 (2, 'tour-gare-decouverte', 'poi-gare-cafe'),
 (3, 'tour-gare-decouverte', 'poi-gare-quai-a');

INSERT INTO geolocated_content (id, audio_file_url, image_file_url, poi_uuid, uuid, readingOrder) VALUES
 (1, '', '', 'poi-gare-quai-a', 'content-gare-histoire', 1),
 (2, '', 'files/content_image.png', 'poi-gare-quai-a', 'content-gare-verriere', 2),
 (3, 'files/content_audio.wav', '', 'poi-gare-quai-a', 'content-gare-annonce', 3);
INSERT INTO geolocated_content_localization (locale, geolocated_content_uuid, name, description) VALUES
 ('fr-FR', 'content-gare-histoire', 'Histoire du quai A', 'Le quai A accueille les trains grandes lignes depuis l''ouverture de la gare.'),
 ('en-US', 'content-gare-histoire', 'History of platform A', 'Platform A has served main line trains since the station opened.'),
 ('fr-FR', 'content-gare-verriere', 'La verrière', 'Image de la verrière qui couvre les quais.'),
 ('en-US', 'content-gare-verriere', 'The glass roof', 'Picture of the glass roof over the platforms.'),
 ('fr-FR', 'content-gare-annonce', 'Annonce sonore', 'Enregistrement du carillon des annonces.'),
 ('en-US', 'content-gare-annonce', 'Sound announcement', 'Recording of the announcement chime.');
