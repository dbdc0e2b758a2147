-- The empty database dutchdict and the user of dutchdict.properties. Run once as the MariaDB
-- administrator: mariadb < src/main/resources/dutchdict.sql
CREATE DATABASE IF NOT EXISTS dutchdict;
CREATE USER IF NOT EXISTS 'dutchdict'@'localhost' IDENTIFIED BY 'dutchdict';
GRANT ALL PRIVILEGES ON dutchdict.* TO 'dutchdict'@'localhost';
