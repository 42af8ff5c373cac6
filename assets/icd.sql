CREATE TABLE ICD (ICDKey INTEGER PRIMARY KEY, ICDCode TEXT, ICDDescription TEXT, Parent INTEGER, DetailMode INTEGER,
	Favorite INTEGER DEFAULT 0, IsNew INTEGER DEFAULT 0, type INTEGER, History INTEGER DEFAULT 0, ViewDate INTEGER);
CREATE VIEW History AS SELECT * FROM ICD;
INSERT INTO ICD (ICDKey, ICDCode, ICDDescription, Parent, DetailMode, IsNew, type) VALUES
	(1, 'ICD-10-CM', 'Diagnoses', 0, 0, 0, 1),
	(2, 'J00-J99', 'Diseases of the respiratory system', 1, 0, 0, 1),
	(3, 'J45.909', 'Unspecified asthma, uncomplicated', 2, 1, 0, 1),
	(4, 'J44.9', 'Chronic obstructive pulmonary disease, unspecified', 2, 3, 0, 1),
	(5, 'J12.82', 'Pneumonia due to coronavirus disease 2019', 2, 1, 1, 1),
	(6, 'HCPCS', 'Procedures, supplies and equipment', 0, 0, 0, 2),
	(7, 'E0100-E8002', 'Durable medical equipment', 6, 0, 0, 2),
	(8, 'E0100', 'Cane, includes canes of all materials, adjustable or fixed, with tip', 7, 1, 0, 2),
	(9, 'E0130', 'Walker, rigid (pickup), adjustable or fixed height', 7, 3, 1, 2);
