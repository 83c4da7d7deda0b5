CREATE TABLE TelveTorDevice (
	id BIGINT PRIMARY KEY,
	name VARCHAR(64),
	status VARCHAR(32),
	type VARCHAR(32)
);
-- one managed device: the device stand-in's default MAC 00:13:49:00:00:01 as its id
INSERT INTO TelveTorDevice (id, name, status, type) VALUES (82829115393, 'device-1', 'Off', 'ZyWALL_HomeVPNII');
