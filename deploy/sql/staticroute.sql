CREATE TABLE IF NOT EXISTS StaticRoute (
	id BIGINT NOT NULL,
	idx INT NOT NULL,
	name VARCHAR(32),
	active BOOLEAN,
	destination VARCHAR(15),
	subnetMask VARCHAR(15),
	gateway VARCHAR(15),
	metric INT,
	PRIMARY KEY (id, idx)
);
