CREATE TABLE TelveTorDevice (
	id BIGINT PRIMARY KEY,
	name VARCHAR(64),
	status VARCHAR(32)
);
